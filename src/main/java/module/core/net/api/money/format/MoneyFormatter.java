package module.core.net.api.money.format;

import java.math.BigDecimal;

/**
 * Formats an amount of yuan with at most two decimals and no trailing zeros (1.5, 0.03, 2).
 */
public class MoneyFormatter {

    public static String format(double amount) {
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros();
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }
}
