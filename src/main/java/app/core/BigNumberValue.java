/*
 * Mutable holder pairing a BigInteger value with a separate decimal string field.
 */
package app.core;

import java.math.BigInteger;

public final class BigNumberValue {
    public BigInteger value = BigInteger.ONE;
    public String decimalString = "0";
}
