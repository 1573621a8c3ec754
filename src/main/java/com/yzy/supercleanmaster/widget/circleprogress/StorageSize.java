package com.yzy.supercleanmaster.widget.circleprogress;

/**
 * Free and total bytes of one storage volume.
 */
public class StorageSize {
    public long free;
    public long total;

    public StorageSize(long free, long total) {
        this.free = free;
        this.total = total;
    }
}
