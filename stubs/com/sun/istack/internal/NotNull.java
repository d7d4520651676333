// Stands in for the JDK 8-internal annotation, which later JDKs lack.
package com.sun.istack.internal;

public @interface NotNull {
}
