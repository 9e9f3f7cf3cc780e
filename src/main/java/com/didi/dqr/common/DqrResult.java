package com.didi.dqr.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of detection: the candidates to decode, whether their finder patterns are complete, and how
 * hard the decode should try.
 */
public class DqrResult {
    public final List<QrCandidate> candidates = new ArrayList<>();
    public boolean complete;
    public boolean tryHarder;
    public boolean tryAllOrders;

    public void addCandidate(QrCandidate candidate) {
        candidates.add(candidate);
        if (candidate != null && candidate.patternResult != null && candidate.patternResult.complete) {
            complete = true;
        }
    }

    public boolean isComplete() {
        return complete;
    }
}
