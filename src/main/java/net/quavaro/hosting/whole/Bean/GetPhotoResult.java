/*
 * Wraps a public list of photo entries, null until a list is assigned.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.ArrayList;

public class GetPhotoResult {
    public ArrayList<GetPhotoInfo> result;
}
