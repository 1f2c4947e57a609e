// Stand-in for BeeFramework's vendored AQuery AjaxStatus (com.external.androidquery.callback): status of a request; the app only passes it along.
package com.external.androidquery.callback;

public class AjaxStatus {
}
