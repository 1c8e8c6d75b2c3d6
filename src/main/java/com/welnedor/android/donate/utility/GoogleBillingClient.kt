package com.welnedor.android.donate.utility

private const val TAG = "billing"
