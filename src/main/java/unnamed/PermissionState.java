/*
 * Three outcomes for a permission: granted, denied, or not found.
 */
package unnamed;

public enum PermissionState {

    GRANTED,

    DENIED,

    NOT_FOUND
}
