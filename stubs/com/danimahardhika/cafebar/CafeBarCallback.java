// Stand-in for CafeBar (com.github.danimahardhika:cafebar, not served): button callback.
package com.danimahardhika.cafebar;

public interface CafeBarCallback {

    void OnClick(CafeBar cafeBar);
}
