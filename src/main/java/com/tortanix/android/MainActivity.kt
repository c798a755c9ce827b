package com.tortanix.android

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
