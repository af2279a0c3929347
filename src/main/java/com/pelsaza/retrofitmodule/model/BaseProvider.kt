package com.pelsaza.retrofitmodule.model

/**
 * Every *Provider* should extends this interface.
 * */
interface BaseProvider
