/*
 * Checks that ValidExp.valid accepts operators, functions, powers and parenthesised negatives, and
 * rejects doubled operators, unbalanced parentheses, a trailing operator and the empty string.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValidExpTest {
	ValidExp v = new ValidExp();

	@Test
	void espressioniCorrette() {
		assertTrue(v.valid("2+3*4"));
		assertTrue(v.valid("sin(x)+2^3"));
		assertTrue(v.valid("2*(-3)"));
	}

	@Test
	void espressioniMalformate() {
		assertFalse(v.valid("2+*3"));
		assertFalse(v.valid("(2+3"));
		assertFalse(v.valid("2+3)"));
		assertFalse(v.valid("3+"));
		assertFalse(v.valid(""));
	}
}
