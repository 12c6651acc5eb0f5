// Stand-in for the app's base library (com.nooice.library): state of a request or a load layout.
package com.nooice.library.http;

public enum LoadState {
	LOADING, SUCCESS, LOAD_FAIL, NODATA
}
