package com.welritix.linechart;

public final class R {
	public static final class attr {
        public static final int horizontal_grid=0x7f01010f;

        public static final int horizontal_grid_color=0x7f010111;

        public static final int horizontal_grid_step=0x7f010109;

        public static final int horizontal_grid_sublines=0x7f010110;

        public static final int horizontal_grid_sublines_color=0x7f010113;

        public static final int horizontal_grid_sublines_count=0x7f01010b;

        public static final int horizontal_grid_sublines_thikness=0x7f010117;

        public static final int horizontal_grid_thikness=0x7f010115;

        public static final int horizontal_values=0x7f010119;
        
        public static final int horizontal_values_color=0x7f01011b;
        
        public static final int horizontal_values_size=0x7f01011d;
        
        public static final int vertical_grid=0x7f01010d;
       
        public static final int vertical_grid_color=0x7f010112;
        
        public static final int vertical_grid_step=0x7f01010a;
        
        public static final int vertical_grid_sublines=0x7f01010e;
        
        public static final int vertical_grid_sublines_color=0x7f010114;
        
        public static final int vertical_grid_sublines_count=0x7f01010c;
        
        public static final int vertical_grid_sublines_thikness=0x7f010118;
        
        public static final int vertical_grid_thikness=0x7f010116;
        
        public static final int vertical_values=0x7f01011a;
        
        public static final int vertical_values_color=0x7f01011c;
      
        public static final int vertical_values_size=0x7f01011e;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200be;
       
        public static final int shoptext_bg=0x7f020116;
    }
    public static final class styleable {
        public static final int[] LineChartView = {
            0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c,
            0x7f01010d, 0x7f01010e, 0x7f01010f, 0x7f010110,
            0x7f010111, 0x7f010112, 0x7f010113, 0x7f010114,
            0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118,
            0x7f010119, 0x7f01011a, 0x7f01011b, 0x7f01011c,
            0x7f01011d, 0x7f01011e
        };
        public static final int LineChartView_horizontal_grid = 6;
        public static final int LineChartView_horizontal_grid_color = 8;
        public static final int LineChartView_horizontal_grid_step = 0;
        public static final int LineChartView_horizontal_grid_sublines = 7;
        public static final int LineChartView_horizontal_grid_sublines_color = 10;
        public static final int LineChartView_horizontal_grid_sublines_count = 2;
        public static final int LineChartView_horizontal_grid_sublines_thikness = 14;
        public static final int LineChartView_horizontal_grid_thikness = 12;
        public static final int LineChartView_horizontal_values = 16;
        public static final int LineChartView_horizontal_values_color = 18;
        public static final int LineChartView_horizontal_values_size = 20;
        public static final int LineChartView_vertical_grid = 4;
        public static final int LineChartView_vertical_grid_color = 9;
        public static final int LineChartView_vertical_grid_step = 1;
        public static final int LineChartView_vertical_grid_sublines = 5;
        public static final int LineChartView_vertical_grid_sublines_color = 11;
        public static final int LineChartView_vertical_grid_sublines_count = 3;
        public static final int LineChartView_vertical_grid_sublines_thikness = 15;
        public static final int LineChartView_vertical_grid_thikness = 13;
        public static final int LineChartView_vertical_values = 17;
        public static final int LineChartView_vertical_values_color = 19;
        public static final int LineChartView_vertical_values_size = 21;
    };
}
