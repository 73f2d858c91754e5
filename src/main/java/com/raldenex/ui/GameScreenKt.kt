package com.raldenex.ui
