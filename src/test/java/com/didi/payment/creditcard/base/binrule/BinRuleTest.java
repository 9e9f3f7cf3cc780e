package com.didi.payment.creditcard.base.binrule;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Card networks by BIN, the rule that asks the user for credit/debit, and the full lengths. */
public class BinRuleTest {
    private final BinRule rule = new BinRule();

    @Test
    public void networksByBin() {
        assertEquals(1, rule.matchCardType("4111 1111 1111 1111"));
        assertEquals(2, rule.matchCardType("5555555555554444"));
        assertEquals(2, rule.matchCardType("2221000000000009"));
        assertEquals(4, rule.matchCardType("378282246310005"));
        assertEquals(3, rule.matchCardType("6362970000457013"));
        assertEquals(0, rule.matchCardType(""));
    }

    @Test
    public void eloCardsNeedThePickedTypeAndAmexIsFifteenDigits() {
        assertEquals(1, rule.getRuleType("6362970000457013"));
        assertEquals(1, rule.checkCardInfo("636297"));
        assertEquals(0, rule.checkCardInfo("411111"));
        assertEquals(15, rule.getCardLength("3782"));
        assertEquals(1, rule.getCardType("378282246310005"));
    }
}
