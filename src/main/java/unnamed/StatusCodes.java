/*
 * Declares two public integer constants holding the values 2 and 3.
 */
package unnamed;

public class StatusCodes {
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
}
