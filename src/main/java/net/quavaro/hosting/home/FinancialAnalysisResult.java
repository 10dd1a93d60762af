/*
 * Wraps the list of chart entries returned by the server.
 */
package net.quavaro.hosting.home;

import java.util.List;

public class FinancialAnalysisResult {

    public List<FinancialAnalysisInfo> data;

}
