/*
 * A volatile static, so a UUID written on one thread is seen by readers on every other thread.
 */
package org.bitspark.android.utils;

import java.util.UUID;

/**
 * 设备 UUID (本类也作锁)
 */
public final class DeviceUuid {
    public static volatile UUID uuid;

    private DeviceUuid() {
    }
}
