/*
 * A concrete ReadyActivity that adds nothing, inheriting all its behaviour.
 */
package com.ixlenia.ready.activity;

import com.ixlenia.ready.base.ReadyActivity;

public class TestActivity extends ReadyActivity {

}
