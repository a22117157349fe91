/*
 * Turns on decimal-point input in the inherited filter.
 */
package unnamed;

/** {@link DecimalInputFilter} with two decimals allowed. */
public class PriceInputFilter extends DecimalInputFilter {

    public PriceInputFilter() {
        setAllowDecimal(true);
    }
}
