package com.raldenex

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge-to-edge.
        enableEdgeToEdge()
        // RaldeNexApp draws behind the system bars, so it must handle their insets itself.
        setContent {
            RaldeNexApp()
        }
    }
}
