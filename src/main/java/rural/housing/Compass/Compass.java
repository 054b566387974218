/*
 * Picks one sensor source in start(): the rotation vector if the device has one, otherwise the
 * accelerometer and magnetometer pair, otherwise nothing, in which case no azimuth is ever
 * reported. The paired path waits until each sensor has reported at least once, then rebuilds the
 * rotation matrix on every event from either sensor. Both paths end in getOrientation, whose first
 * angle is turned into degrees and passed to the listener.
 */
package rural.housing.Compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device azimuth in degrees (0 to 360, 0 = magnetic north) to its listener, from the
 * rotation-vector sensor, or from accelerometer plus magnetometer where that is missing. Events
 * arrive on the thread that called start().
 */
public class Compass implements SensorEventListener {

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    /**
     * Buffers are reused across events rather than allocated per reading. The rotation matrix is
     * 3x3, hence 9 floats.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * These flags are never cleared, not even by stop(). After a restart, the last stored reading
     * of each sensor is used until fresh ones arrive.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private CompassListener listener;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        } else if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Unregistering without naming a sensor removes this listener from every sensor it was
        // registered with, which covers both paths.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied out so they are still available when the other sensor's
                // event arrives and the matrix is built.
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                hasGeomagnetic = true;
            }
            // getRotationMatrix returns false when the two readings cannot give a matrix; that
            // event then reports nothing.
            if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic))
                return;
        }
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is in radians from -π to π. Adding 360 and taking the remainder moves it
        // into 0 to 360: -π/2 gives -90 + 360 = 270, and π/2 gives 450 % 360 = 90.
        float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        // Readings are still processed with no listener set; they are simply dropped.
        if (listener != null)
            listener.onNewAzimuth(azimuth);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
