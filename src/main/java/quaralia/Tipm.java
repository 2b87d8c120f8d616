package quaralia;

import Jama.Matrix;

/**
 * Matr data types
 *
 */
enum Tipm{ // tipi di oggetti matriciali

/**
 * Scalar
 */
SCALARE,
/**
 * Matrix
 */
MATRICE,

/**
 * Matrix expression (without assignment of the type: a=5)
 */
ESPR_NO_MATR;
}
