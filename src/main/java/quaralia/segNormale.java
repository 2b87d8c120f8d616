/*
 * Declares an empty public class with no fields or methods.
 */
package quaralia;

public class segNormale {
}
