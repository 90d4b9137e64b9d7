/*
 * Counts steps from accelerometer events. The three axes of each event are averaged into one
 * scaled value, and a turning point in that value is treated as a peak. A step candidate is
 * accepted when the swing from the opposite peak is large enough, in proportion to the previous
 * swing, and at least 430 ms after the last one. Candidates are held back until five arrive with
 * no more than 1.5 s between them, and then all five are credited at once. stepCount is the only
 * output, and StepRecorder drains it.
 */
package com.belvimex.xy.patient.engine.life.task;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.belvimex.plugin.engine.dao.PrintLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 计步器
 * 
 */
public final class StepDetector implements SensorEventListener{

    // 计步阈值(人为设置)
    public static float stepThreshold = 0;

    /**
     * StepRecorder reads and resets this counter with getAndSet(0) from its own threads, which is
     * why it is atomic.
     */
    public AtomicInteger stepCount =new AtomicInteger(0);

    /**
     * This holds the previous event's scaled value. Since k is always 0, only slot 0 of this array
     * and of the other six-slot arrays is used.
     */
    private float[] recentAverages = new float[6];

    /**
     * These two fields are static, so every StepDetector instance shares them.
     */
    private static long lastEventTime = 0;

    private static long lastStepTime = 0;

    /**
     * Only calibration[1] is read. At -4, it makes stronger acceleration produce a smaller value.
     */
    private float[] calibration = new float[2];

    // 过滤波峰数据
    private int peakCount = 0;

    private float[] lastDirections = new float[6];

    /**
     * peaks[0] holds the last minimum and peaks[1] the last maximum, and each new extreme is
     * measured against the opposite one.
     */
    private float[][] peaks = {
            new float[6], new float[6]};

    private float[] amplitudes = new float[6];

    /**
     * This holds the extreme type (0 or 1) of the last accepted candidate, or -1 after a rejected
     * swing. A candidate of the opposite type to it is refused.
     */
    private int lastPeakIndex = -1;

    private long batchStartTime = 0;

    private long currentBatchTime = 0;

    // 计步基数
    private float baseline = 60*4;

    // 计步入口
    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ORIENTATION) {

            } else {
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
                if (j == 1) {
                    float vSum = 0;
                    for (int i = 0; i < 3; i++) {
                        // Example: the values (0, 0, 9.8) give 240, 240 and 200.8, which sum to
                        // 680.8, so v is about 226.9.
                        final float v = baseline + event.values[i] * calibration[1];
                        vSum += v;
                    }
                    int k = 0;
                    float v = vSum / 3;

                    float direction = (v > recentAverages[k] ? 1
                            : (v < recentAverages[k] ? -1 : 0));
                    // The trend reversed compared with the previous event. Because -0 equals 0,
                    // two unchanged events in a row also enter this branch, treated as a maximum.
                    if (direction == -lastDirections[k]) {
                        // Direction changed
                        int extType = (direction > 0 ? 0 : 1); // minumum or
                        // maximum?
                        peaks[extType][k] = recentAverages[k];
                        // Rising means the previous value was a minimum (type 0), and falling
                        // means a maximum (type 1). Example: a last maximum of 230 and a new
                        // minimum of 226 give a diff of 4, which is above the 2.5 threshold.
                        float diff = Math.abs(peaks[extType][k] - peaks[1 - extType][k]);

                        if (diff > stepThreshold) {
                            boolean isAlternating = true;
                            // With a previous swing of 6, the new diff must lie above 4 and below
                            // 18.
                            boolean isContrastHigh = diff > (amplitudes[k] * 2 / 3);
                            boolean isFrequencyNotHigh = amplitudes[k] > diff / 3;
                            isAlternating = isAlternating && (lastPeakIndex != 1 - extType); // Check
                            // peak
                            // alternation
                            if (isAlternating&&isContrastHigh&&isFrequencyNotHigh) {
                                lastEventTime = System.currentTimeMillis();
                                final long time = lastEventTime - lastStepTime;
                                // Candidates within 430 ms of the last accepted one change none of
                                // the run state.
                                if(time>430) {
                                    currentBatchTime = System.currentTimeMillis();
                                    if(currentBatchTime-batchStartTime>1000*3/2){
                                        //两次间隔超过1.5s，就需要新开始
                                        peakCount =0;
                                        peakCount++;
                                        PrintLog.printBelvimexError("防抖动");
                                    }else{
                                        //最初4次都是防抖动重点，需要过滤掉
                                        if(4>peakCount++){
                                            PrintLog.printBelvimexError("防抖动");
                                        }else{
                                            //记录五次采样点
                                            PrintLog.printBelvimexError("解除放抖动");

                                            // Trace: candidates 1 to 4 in a run are held back. The
                                            // fifth takes peakCount from 4 to 5 and adds the four
                                            // withheld steps plus itself, and each later candidate
                                            // adds one.
                                            if(peakCount==5){
                                                stepCount.addAndGet(4);
                                            }
                                            PrintLog.printBelvimexError("currentStep:"+stepCount.incrementAndGet());
                                        }
                                    }
                                    batchStartTime = currentBatchTime;
                                    lastPeakIndex = extType;
                                    lastStepTime = lastEventTime;
                                }
                            } else {
                                // A rejected swing clears lastPeakIndex, so the next candidate of
                                // either type may pass.
                                lastPeakIndex = -1;
                            }
                        }
                        // The amplitude is updated at every turning point, even one below the
                        // threshold.
                        amplitudes[k] = diff;
                    }
                    lastDirections[k] = direction;
                    recentAverages[k] = v;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * stepThreshold is static, so each new detector resets it for all instances.
     */
    public StepDetector(){
        // 0.1 默认步数计算
        calibration[0] = -12.236594f;
        calibration[1] = -4f;
        // 0.2 人为设置的阈值
        stepThreshold = 2.5f;
    }


}
