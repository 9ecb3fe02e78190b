// Stand-in for Matisse's PicassoEngine: the system picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class PicassoEngine {
}
