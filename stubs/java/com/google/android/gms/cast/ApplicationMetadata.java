// Stand-in for Google Play services Cast ApplicationMetadata (no Cast device here): nothing reads it.
package com.google.android.gms.cast;

public final class ApplicationMetadata {
}
