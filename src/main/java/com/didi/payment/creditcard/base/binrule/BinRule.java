package com.didi.payment.creditcard.base.binrule;

/**
 * Card rules by BIN (leading digits). Card org codes: 1 visa, 2 mastercard, 3 elo, 4 amex,
 * 5 unionpay, 6 diners, 7 discover, 8 jcb, 9 hipercard, 10 hiper, 11 maestro, 0 unknown.
 * Card type: 1 credit, 2 debit, 0 not known (the user picks it). Rule type: 1 the type must be
 * picked, 2 known by BIN, 3 full Luhn check without toast.
 */
public class BinRule {
    /** Elo BIN prefixes; Elo cards can be credit or debit, so the user picks. */
    private static final String[] ELO = {"401178", "401179", "431274", "438935", "451416", "457393",
            "457631", "457632", "504175", "506699", "5067", "509", "627780", "636297", "636368", "650", "6516", "6550"};

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("\\D", "");
    }

    private static boolean startsWithAny(String n, String... prefixes) {
        for (String p : prefixes) {
            if (n.startsWith(p)) return true;
        }
        return false;
    }

    private static boolean inRange(String n, int len, int from, int to) {
        if (n.length() < len) return false;
        int v = Integer.parseInt(n.substring(0, len));
        return v >= from && v <= to;
    }

    /** The card org code of the number's BIN. */
    public int matchCardType(String number) {
        String n = digits(number);
        if (n.isEmpty()) return 0;
        if (startsWithAny(n, ELO)) return 3;
        if (startsWithAny(n, "606282", "3841")) return 9;
        if (startsWithAny(n, "637095", "637568", "637599", "637609", "637612")) return 10;
        if (startsWithAny(n, "34", "37")) return 4;
        if (startsWithAny(n, "62")) return 5;
        if (startsWithAny(n, "36", "38", "300", "301", "302", "303", "304", "305")) return 6;
        if (startsWithAny(n, "6011", "65", "644", "645", "646", "647", "648", "649")) return 7;
        if (inRange(n, 4, 3528, 3589)) return 8;
        if (startsWithAny(n, "51", "52", "53", "54", "55") || inRange(n, 4, 2221, 2720)) return 2;
        if (startsWithAny(n, "50", "56", "57", "58", "6")) return 11;
        if (n.startsWith("4")) return 1;
        return 0;
    }

    public int getCardOrg(String number) {
        return matchCardType(number);
    }

    /** 1 when the card type must be picked by the user (Elo), 3 for cards needing only the Luhn check, else 2. */
    public int getRuleType(String number) {
        int org = matchCardType(number);
        if (org == 3) return 1;
        if (org == 0) return 3;
        return 2;
    }

    /** Credit for networks that only issue credit here (amex, diners, jcb); 0 when unknown. */
    public int getCardType(String number) {
        int org = matchCardType(number);
        if (org == 4 || org == 6 || org == 8) return 1;
        if (org == 11) return 2;
        return 0;
    }

    /** The full length of the card number for its network. */
    public int getCardLength(String number) {
        switch (matchCardType(number)) {
            case 4: return 15;
            case 6: return 14;
            case 9: return 19;
            case 11: return 19;
            default: return 16;
        }
    }

    /** 1 when the number has a BIN whose card type the user must pick, 0 otherwise. */
    public int checkCardInfo(String number) {
        String n = digits(number);
        return n.length() >= 6 && getRuleType(n) == 1 ? 1 : 0;
    }
}
