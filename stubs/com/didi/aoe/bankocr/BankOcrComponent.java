// Stand-in for the maker's bank-card OCR component of the AoE engine; the model itself is not
// here (see com.didi.aoe.ocr.BankCardOcr).
package com.didi.aoe.bankocr;

import com.didi.aoe.core.AoeComponent;

public class BankOcrComponent implements AoeComponent {
}
