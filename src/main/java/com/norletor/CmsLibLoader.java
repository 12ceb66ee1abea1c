/*
 * Lets callers choose how each native library is loaded by name.
 */
package com.norletor;

public interface CmsLibLoader {
	public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
