package com.evrilin.data.db.entity
