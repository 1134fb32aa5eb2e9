/*
 * A playback speed entry in the menu, pairing its label with the speed factor.
 */
package org.bitspark.android.beans;

/**
 * 播放速度菜单项
 */
public class SpeedBean extends MenuBean {
    public float speed;

    public SpeedBean(String name, float speed) {
        super(name);
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
