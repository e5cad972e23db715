/*
 * Subclasses androidx FileProvider without changes, so it behaves exactly as FileProvider.
 */
package com.syvetor.business.fileprovider;

import androidx.core.content.FileProvider;

public class VipGiftFileProvider extends FileProvider {
}
