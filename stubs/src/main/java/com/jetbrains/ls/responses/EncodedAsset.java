// Stand-in for the licence server's response types (not part of this plug-in): an encoded asset
// that a licence was issued for.
package com.jetbrains.ls.responses;

public interface EncodedAsset {
}
