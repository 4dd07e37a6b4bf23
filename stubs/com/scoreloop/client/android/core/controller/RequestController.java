// Stand-in for the Scoreloop SDK's RequestController (com.scoreloop): the request an observer hears about.
package com.scoreloop.client.android.core.controller;

public class RequestController {
}
