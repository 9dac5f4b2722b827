// Stand-in for the licence server's response types (not part of this plug-in): a licence that the
// server issued.
package com.jetbrains.ls.responses;

public interface License {
}
