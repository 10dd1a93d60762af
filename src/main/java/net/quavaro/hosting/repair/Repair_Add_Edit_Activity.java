/*
 * Declares an activity subclass of ActivityBase with no members of its own.
 */
package net.quavaro.hosting.repair;

import net.quavaro.hosting.common.ActivityBase;

public class Repair_Add_Edit_Activity extends ActivityBase {
}
