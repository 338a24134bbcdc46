// Stand-in for the mmfile log info.
package com.cosmos.mmfile;

import java.util.List;

public class MMLogInfo {
    final List<String> types;
    final String body;

    public MMLogInfo(List<String> types, String body) {
        this.types = types;
        this.body = body;
    }
}
