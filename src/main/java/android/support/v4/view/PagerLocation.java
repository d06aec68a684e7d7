/*
 * Declares three enum constants, LIFT, RIGHT and MIDDLE, with an empty private constructor.
 */
package android.support.v4.view;

public enum PagerLocation
{LIFT, RIGHT, MIDDLE;

    private PagerLocation()
    {
    }
}
