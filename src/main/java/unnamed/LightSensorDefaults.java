package unnamed;

import com.king.zxing.manager.AmbientLightManager;

/**
 * Static form of OnLightSensorEventListener's default single-value callback. It runs the
 * library's own default through a plain view of the listener that overrides nothing but the
 * two-value callback.
 */
public final class LightSensorDefaults {

    public static void reportSensor(AmbientLightManager.OnLightSensorEventListener listener, float lightLux) {
        AmbientLightManager.OnLightSensorEventListener plain = listener::onSensorChanged;
        plain.onSensorChanged(lightLux);
    }
}
