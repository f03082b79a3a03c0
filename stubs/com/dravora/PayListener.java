// Stand-in for the operator billing SDK's listener (see PayInterface).
package com.dravora;

public interface PayListener {
	void onResult(boolean payOk);
}
