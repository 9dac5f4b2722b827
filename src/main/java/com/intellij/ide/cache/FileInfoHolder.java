package com.intellij.ide.cache;

/** The file that keeps a plug-in's licence state (see com.intellij.ide.core.RecentEntry). */
public interface FileInfoHolder {
}
