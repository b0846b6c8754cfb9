/*
 * Holds one public, non-final static int resource identifier, so any code can read or reassign it.
 */
package app.resources;

public abstract class ResourceIds {
    public static int resourceId = 2131427330;
}
