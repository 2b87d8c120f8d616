/*
 * Declares three character categories, CIFRA, LETTERA and ALTRO, with no fields.
 */
package quaralia;

enum tipoCar{
    CIFRA,
    LETTERA,
    ALTRO
}
