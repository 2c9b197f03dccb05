/*
 * Adapts ambient-light sensor callbacks to a DefaultCameraScan. The darkness-and-lux callback
 * forwards to DefaultCameraScan.d with the held scan, and the single-value callback goes to
 * LightSensorDefaults.reportSensor with this listener.
 */
package unnamed;

import com.king.zxing.DefaultCameraScan;
import com.king.zxing.manager.AmbientLightManager;

public final class CameraScanLightListener implements AmbientLightManager.OnLightSensorEventListener {
    public final DefaultCameraScan scan;

    public CameraScanLightListener(DefaultCameraScan scan) {
        this.scan = scan;
    }

    @Override
    public final void onSensorChanged(boolean isDark, float ambientLightLux) {
        DefaultCameraScan.d(this.scan, isDark, ambientLightLux);
    }

    @Override
    public void onSensorChanged(float v) {
        LightSensorDefaults.reportSensor(this,v);
    }
}
