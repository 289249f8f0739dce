/*
 * Turns accelerometer readings into shake callbacks. start registers for sensor events and stop
 * unregisters. Each event whose total acceleration is more than SHAKE_THRESHOLD times gravity
 * calls the listener.
 */
package com.quanovik.gjj.ui.more;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过重力的两倍即为一次摇动
 */
public class ShakeListener implements SensorEventListener {
	/**
	 * Measured in multiples of standard gravity. A phone at rest reads about 1.0.
	 */
	private static final float SHAKE_THRESHOLD = 2.0f;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer, start does nothing.
		if (sensor != null) {
			// Unregistering first keeps repeated start calls from registering this listener twice.
			sensorManager.unregisterListener(this);
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The vector length is divided by gravity. For example, (20, 0, 5) has length √425 ≈ 20.6,
		// and 20.6 / 9.81 ≈ 2.1, which is above 2, so onShake fires.
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		// Every event over the threshold fires, so one shake can call onShake more than once.
		if (g > SHAKE_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
