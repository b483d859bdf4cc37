package com.intellij.openapi.progress;

/** Test data: the IntelliJ cancellation exception that cf2.n looks for by name. */
public class ProcessCanceledException extends RuntimeException {
}
