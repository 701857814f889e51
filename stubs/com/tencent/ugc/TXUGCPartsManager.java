// Stand-in for Tencent Cloud LiteAV UGC (com.tencent.ugc.TXUGCPartsManager; not on Maven Central): the
// recorded parts, by length in milliseconds.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<Long> parts = new ArrayList<>();

    void addPart(long durationMs) {
        parts.add(durationMs);
    }

    public int getDuration() {
        long total = 0;
        for (long part : parts) {
            total += part;
        }
        return (int) total;
    }

    public void deleteAllParts() {
        parts.clear();
    }
}
