package com.dorvirix.android.donate.utility

private const val TAG = "billing"
