/*
 * Plain stand-in for the face-liveness SDK's start screen (cn.lansatec, not served): the same
 * refusing licence check as LiveActivity.
 */
package cn.lansatec.libproject;

public class LiveStartActivity extends LiveActivity {
}
