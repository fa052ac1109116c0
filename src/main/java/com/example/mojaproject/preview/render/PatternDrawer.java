package com.example.mojaproject.preview.render;

public class PatternDrawer {

    /**
     * Convenience overload that draws at unit scale, with all three factors set to 1.
     */
    public static void drawPatternSM(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternSM(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Three full-height vertical lines at 2.5, 5 and 7.5 units from x1, each beaded with groups of
     * ten concentric circles. k_mX scales horizontal offsets, k_mY vertical spacing and k_r circle
     * radii. x2 does not affect the drawing here.
     */
    public static void drawPatternSM(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        //pionowe linie
        g.addPolyline2(  (x1+2.5*k_mX), y1, (x1+2.5*k_mX), y2 );
        g.addPolyline2(  (x1+5*k_mX)  , y1, (x1+5*k_mX)  , y2 );
        g.addPolyline2(  (x1+7.5*k_mX), y1, (x1+7.5*k_mX), y2 );

        //kolka
        double y1L = y1 + (2 * k_mY);
        // The middle column starts 3 units lower than the outer ones and all use the same 6-unit
        // step, so the beads alternate. At unit scale the outer centres are at y1+2, 8, 14, and
        // the middle ones at y1+5, 11, 17.
        double y1P = y1 + (5 * k_mY);
        double krok = k_mY * 6;

        // Ten radii from 0.075 to 0.75 in equal 0.075 steps. Drawn around one centre, they give a
        // filled-looking disc of nested rings.
        double[] size = {
                0.075 * k_r,
                0.15 * k_r,
                0.225 * k_r,
                0.3 * k_r,
                0.375 * k_r,
                0.45 * k_r,
                0.525 * k_r,
                0.6 * k_r,
                0.675 * k_r,
                0.75 * k_r
        };
        // Lewa pionowa linia
        for (double y = y1L; y + size[9] < y2; y += krok) {
            // The outer loop only stops on the largest radius, size[9], at the bottom edge. This
            // check also drops any single ring that would cross y1 or y2, so a group near the top
            // edge is drawn with only the rings that fit.
            for (int j = 0; j < 10; j++) {
                //zmniejszyc o kolko, bo jak jeden kolor jest w ramce a drugi nie, to kolka wychodza poza wzorek
                if (y-size[j] < y1 || y+size[j] > y2 )
                    continue;
                g.addCircle(x1 + 2.5*k_mX, y, size[j]);
            }
        }

        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size[9] < y2; y += krok) {
            for (int j = 0; j < 10; j++) {
                //zmniejszyc o kolko, bo jak jeden kolor jest w ramce a drugi nie, to kolka wychodza poza wzorek
                if (y-size[j] < y1 || y+size[j] > y2 )
                    continue;
                g.addCircle(x1 + 5*k_mX, y, size[j]);
            }
        }

        // Prawa pionowa linia
        for (double y = y1L; y + size[9] < y2; y += krok) {
            for (int j = 0; j < 10; j++) {
                //zmniejszyc o kolko, bo jak jeden kolor jest w ramce a drugi nie, to kolka wychodza poza wzorek
                if (y-size[j] < y1 || y+size[j] > y2 )
                    continue;
                g.addCircle(x1 + (7.5*k_mX), y, size[j]);
            }
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternSR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternSR(g, x1, x2, y1, y2, 1, 1, 1);
    }


    /**
     * Diagonal hatching overlaid with plus-shaped crosses in three columns. Unlike the line-only
     * patterns, every segment here goes through addClippedPolyline2 with the rectangle x1..x2,
     * y1..y2 as the clip box.
     */
    public static void drawPatternSR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double halfStep = 2.5 * k_mX; //palo z przerwami
        double step = 5 * k_mX;   //palo
        double szerokosc = (x2 - x1);
        double rozmiar = 1 * k_mY;

        //linie:

        // Pierwsza seria polaczonych linii
        for (double y = y1 + halfStep; y <= y2 + szerokosc; y += step) {
            // Each hatch line rises by the full width across the box: its right end is szerokosc
            // above its left end. Lines therefore start up to szerokosc below y2, which is why the
            // loop runs to y2 + szerokosc. Stopping at y2 would leave the lower-right corner
            // unhatched.
            double rightEndY = y - szerokosc;

            // The clip box trims both hatch ends that fall outside the rectangle.
            g.addClippedPolyline2(x1, y, x2, rightEndY, x1,x2,y1,y2);
        }

        //kolka:

        // Lewa pionowa linia
        for (double y = y1 + halfStep; y < y2 + 10*k_mX; y += step) {
            // Each cross is two segments of half-length rozmiar through the centre. The loops run
            // 10*k_mX past y2 and rely on clipping to cut the overshoot, so the last partial cross
            // is still shown.
            g.addClippedPolyline2(x1 + halfStep - rozmiar, y, x1 + halfStep + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + halfStep, y - rozmiar, x1 + halfStep, y + rozmiar, x1,x2,y1,y2);
        }

        // Srodkowa pionowa linia od lewej
        g.addPolyline2(x1 + step, y1, x1 + step, y1 + rozmiar);
        for (double y = y1 + step; y < y2 + 10*k_mX; y += step) {
            g.addClippedPolyline2(x1 + step - rozmiar, y, x1 + step + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + step, y - rozmiar, x1 + step, y + rozmiar, x1,x2,y1,y2);
        }

        // Prawa pionowa linia
        for (double y = y1 + halfStep; y < y2 + 10*k_mX; y += step) {
            g.addClippedPolyline2(x1 + 7.5*k_mX - rozmiar, y, x1 + 7.5*k_mX + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + 7.5*k_mX, y - rozmiar, x1 + 7.5*k_mX, y + rozmiar, x1,x2,y1,y2);
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternCL(BoreholeRenderWriter g, double x1, double x2, double y1, double y2){
        drawPatternCL(g, x1, x2, y1, y2, 1);
    }

    /**
     * Diagonal hatching only, with lines 5*k_mY apart. They start half a step below y1, and the
     * loop runs past y2 by the width so the lower-right corner is covered, as in drawPatternSR.
     */
    public static void drawPatternCL(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mY){
        double szerokosc = (x2 - x1);

        // Pierwsza seria polaczonych linii
        for (double y = (y1 + (2.5*k_mY)); y < y2+szerokosc; y += 5*k_mY) {
            double rightEndY = y - szerokosc;

            g.addClippedPolyline2(x1, y, x2, rightEndY, x1,x2,y1,y2);
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternHR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternHR(g, x1, x2, y1, y2, 1, 1, 1);
    }


    /**
     * Crosses only, in the same staggered 2/5 offset and 6-unit step as drawPatternSM. Arm length
     * follows k_r, while the overshoot past y2 is 10*k_r, so with a small k_r the last partial
     * cross near y2 can be omitted.
     */
    public static void drawPatternHR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double y1L = y1 + 2*k_mY;
        double y1P = y1 + 5*k_mY;
        double krok = k_mY * 6;
        double rozmiar = 1*k_r;

        // Lewa pionowa linia
        for (double y = y1L; y < y2 + 10*k_r; y += krok) {
            g.addClippedPolyline2((x1 + 2.5*k_mX - rozmiar), y, (x1 + 2.5*k_mX + rozmiar), y, x1,x2,y1,y2);
            g.addClippedPolyline2((x1 + 2.5*k_mX), y - rozmiar, (x1 + 2.5*k_mX), y + rozmiar, x1,x2,y1,y2);
        }

        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y < y2 + 10*k_r; y += krok) {
            g.addClippedPolyline2((x1 + 5*k_mX - rozmiar), y, (x1 + 5*k_mX + rozmiar), y, x1,x2,y1,y2);
            g.addClippedPolyline2((x1 + 5 * k_mX), y - rozmiar, (x1 + 5 * k_mX), y + rozmiar, x1,x2,y1,y2);
        }

        // Prawa pionowa linia
        for (double y = y1L; y < y2 + 10*k_r; y += krok) {
            g.addClippedPolyline2((x1 + 7.5*k_mX - rozmiar), y, (x1 + 7.5*k_mX + rozmiar), y, x1,x2,y1,y2);
            g.addClippedPolyline2((x1 + 7.5*k_mX), y - rozmiar, (x1 + 7.5*k_mX), y + rozmiar, x1,x2,y1,y2);
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternSP(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternSP(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Same staggered bead layout as drawPatternSM, but with smaller radii (0.06 to 0.6), no
     * vertical lines and no per-ring edge check. The top group's rings are not trimmed at y1, so
     * the innermost column start must stay at least size[9] below y1.
     */
    public static void drawPatternSP(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double y1L = y1 + 2*k_mY;
        double y1P = y1 + 5*k_mY;
        double krok = k_mY*6;

        double[] size = {
                0.06 * k_r,
                0.12 * k_r,
                0.18 * k_r,
                0.24 * k_r,
                0.3 * k_r,
                0.36 * k_r,
                0.42 * k_r,
                0.48 * k_r,
                0.54 * k_r,
                0.6 * k_r
        };
        // Lewa pionowa linia
        for (double y = y1L; y + size[9] < y2; y += krok) {
            for (int j = 0; j < 10; j++) {
                g.addCircle(x1 + 2.5*k_mX, y, size[j]);
            }
        }
        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size[9] < y2; y += krok) {
            for (int j = 0; j < 10; j++) {
                g.addCircle(x1 + 5*k_mX, y, size[j]);
            }
        }
        // Prawa pionowa linia
        for (double y = y1L; y + size[9] < y2; y += krok) {
            for (int j = 0; j < 10; j++) {
                g.addCircle(x1 + (7.5*k_mX), y, size[j]);
            }
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternWR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternWR(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Paired diagonal hatching plus crosses. The two series are offset by 0.5*k_mX within each
     * 5*k_mX step, giving closely spaced double lines. Both advance by step together, so the pairs
     * keep that spacing down the whole box.
     */
    public static void drawPatternWR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double szerokosc = (x2 - x1);
        double secondLineY = y1 + 2.75*k_mX;
        double step = 5*k_mX;
        double firstLineY = y1 + 2.25*k_mX;
        // The loop is driven by firstLineY, the earlier line of each pair. The later secondLineY
        // line in the last pass may begin below y2 + szerokosc, and clipping removes it.
        while(firstLineY <= y2 + szerokosc) {
            g.addClippedPolyline2(x1, firstLineY, x2, firstLineY - szerokosc,x1,x2,y1,y2);
            g.addClippedPolyline2(x1, secondLineY, x2, secondLineY - szerokosc,x1,x2,y1,y2);
            secondLineY += step;
            firstLineY += step;
        }
        //kolka
        double y1L = y1 + 2.5*k_mX;
        double y1P = y1 + 5*k_mX;
        double rozmiar = 1*k_r;
        // Lewa pionowa linia
        for (double y = y1L; y < y2 + 10*k_r; y += step) {
            g.addClippedPolyline2(x1 + 2.5*k_mX - rozmiar, y, x1 + 2.5*k_mX + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + 2.5*k_mX, y - rozmiar, x1 + 2.5*k_mX, y + rozmiar, x1,x2,y1,y2);
        }

        // Srodkowa pionowa linia od lewej
        g.addClippedPolyline2(x1 + 5*k_mX, y1, x1 + 5*k_mX, y1+rozmiar,x1,x2,y1,y2);
        for (double y = y1P; y < y2 + 10*k_r; y += step) {
            g.addClippedPolyline2(x1 + 5*k_mX - rozmiar, y, x1 + 5*k_mX + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + 5*k_mX, y - rozmiar, x1 + 5*k_mX, y + rozmiar, x1,x2,y1,y2);
        }

        // Prawa pionowa linia
        for (double y = y1L; y < y2 + 10*k_r; y += step) {
            g.addClippedPolyline2(x1 + 7.5*k_mX - rozmiar, y, x1 + 7.5*k_mX + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + (7.5*k_mX), y - rozmiar, x1 + (7.5*k_mX), y + rozmiar, x1,x2,y1,y2);
        }

    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternMH(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternMH(g, x1, x2, y1, y2, 1);
    }

    /**
     * Three thick vertical lines, each built from four hairlines 0.03*k_mX apart. firstLineX is the
     * first hairline's x. Starting at 2.455 centres each group on 2.5, 5 and
     * 7.5 units: 2.455 to 2.545 at unit scale.
     */
    public static void drawPatternMH(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX) {
        double columnGap = 2.5*k_mX;
        double firstLineX = x1+2.455*k_mX;
        g.addPolyline2((firstLineX + 0.00*k_mX), y1, (firstLineX + 0.00*k_mX), y2);
        g.addPolyline2((firstLineX + 0.03*k_mX), y1, (firstLineX + 0.03*k_mX), y2);
        g.addPolyline2((firstLineX + 0.06*k_mX), y1, (firstLineX + 0.06*k_mX), y2);
        g.addPolyline2((firstLineX + 0.09*k_mX), y1, (firstLineX + 0.09*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap + 0.00*k_mX), y1, (firstLineX + columnGap + 0.00*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap + 0.03*k_mX), y1, (firstLineX + columnGap + 0.03*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap + 0.06*k_mX), y1, (firstLineX + columnGap + 0.06*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap + 0.09*k_mX), y1, (firstLineX + columnGap + 0.09*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap*2 + 0.00*k_mX), y1, (firstLineX + columnGap*2 + 0.00*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap*2 + 0.03*k_mX), y1, (firstLineX + columnGap*2 + 0.03*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap*2 + 0.06*k_mX), y1, (firstLineX + columnGap*2 + 0.06*k_mX), y2);
        g.addPolyline2((firstLineX + columnGap*2 + 0.09*k_mX), y1, (firstLineX + columnGap*2 + 0.09*k_mX), y2);
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternMR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternMR(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * The scale factors here are ordered k_mX, k_mY, k_r, as in the methods above, but every
     * offset and size in this body uses k_mX, so callers must pass the intended factor in that
     * position.
     */
    public static void drawPatternMR(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double wys = 5*k_mX;
        double sz = 2.5*k_mX;
        double ty1 = y1+sz;

        // Short diagonal ticks 2.5 units wide in the left strip, one per 5-unit step. Running to
        // y2 + sz lets the last tick, which rises by sz, still show its upper part inside the box.
        while(ty1 <= y2+sz) {
            g.addClippedPolyline2(x1+0*k_mX, ty1, x1+sz, ty1-sz, x1,x2,y1,y2);
            ty1 += wys;
        }		//warstwa zmienna - lewa

        // tl1 saves this start so the right-strip series below repeats the same vertical phase.
        double ly1 = y1+(4*k_mX), tl1 = ly1;
        while(ly1 <= y2+4*k_mX) {
            g.addClippedPolyline2(x1+3.5*k_mX, ly1, x1+5*k_mX, ly1-1.5*k_mX, x1,x2,y1,y2);
            ly1 += wys;
        }		//warstwa zmienna - srodkowa, seria biegnaca w dol
        double ty2 = y1+(1.5*k_mX);
        // This middle series starts 2.5 units higher than the one above, so the two middle series
        // alternate.
        while(ty2 <= y2+1.5*k_mX) {
            g.addClippedPolyline2(x1+6*k_mX, ty2, x1+7.5*k_mX, ty2-1.5*k_mX, x1,x2,y1,y2);
            ty2 += wys;
        }		//warstwa zmienna - srodkowa, seria biegnaca w gore
        // Reuses the left-middle phase from tl1, so this strip mirrors that series one column to
        // the right.
        while(tl1 <= y2+4*k_mX) {
            g.addClippedPolyline2(x1+8.5*k_mX, tl1, x1+10*k_mX, tl1-1.5*k_mX, x1,x2,y1,y2);
            tl1 += wys;
        }		//warstwa zmienna - prawa
        //### WARSTWA ZMIENNA ZAKONCZONA

        double y1L = y1 + 2.5*k_mX;
        double y1P = y1 + 5*k_mX;
        double rozmiar = 1*k_mX;

        // Lewa pionowa linia
        for (double y = y1L; y < y2 + 10*k_mX; y += wys) {
            g.addClippedPolyline2(x1 + (2.5*k_mX) - rozmiar, y, x1 + (2.5*k_mX) + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + (2.5*k_mX), y - rozmiar, x1 + (2.5*k_mX), y + rozmiar, x1,x2,y1,y2);
        }

        // Srodkowa pionowa linia od lewej
        g.addClippedPolyline2(x1 + 5*k_mX, y1, x1 + 5*k_mX, y1+rozmiar, x1,x2,y1,y2);
        for (double y = y1P; y < y2 + 10*k_mX; y += wys) {
            g.addClippedPolyline2(x1 + 5*k_mX - rozmiar, y, x1 + 5*k_mX + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + 5*k_mX, y - rozmiar, x1 + 5*k_mX, y + rozmiar, x1,x2,y1,y2);
        }

        // Prawa pionowa linia
        for (double y = y1L; y < y2 + 10*k_mX; y += wys) {
            g.addClippedPolyline2(x1 + 7.5*k_mX - rozmiar, y, x1 + 7.5*k_mX + rozmiar, y, x1,x2,y1,y2);
            g.addClippedPolyline2(x1 + (7.5*k_mX), y - rozmiar, x1 + (7.5*k_mX), y + rozmiar, x1,x2,y1,y2);
        }
    }


    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternGW(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternGW(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Large single circles in three columns, then ten columns of small dots at x1 + 1..9 units,
     * each with its own start and step. The differing steps (2, 3, 4, 5, 7, 8) keep the dot rows
     * from lining up into a regular grid. All loops stop before the dot would cross y2. There is
     * no check at y1, so each start offset must stay at least one radius below y1.
     */
    public static void drawPatternGW(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        //lewe bisiory
        double bigCircleStep = 6*k_mY;
        // At any k_r, this evaluates to k_r, giving a big-circle radius of 1 unit at unit scale.
        double rozmiar = 10*k_r/10;
        double skala = 2*k_mY;
        double y = y1+skala;
        // The left column uses <= here, while the other columns use <. A circle that touches y2
        // exactly is drawn only in this column.
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + 2.5*k_mX, y, rozmiar);
            y += bigCircleStep;
        }
        //prawe bisiory
        double skalaPaloPr = 5*k_mY;
        y = y1+skalaPaloPr;
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (5*k_mX), y, rozmiar);
            y += bigCircleStep;
        }
        y = y1+skala;
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (7.5*k_mX), y, rozmiar);
            y += bigCircleStep;
        }
        //male bisiory
        rozmiar = 2.5*k_r/10;
        //lewy gorny rzad
        y = (y1+(1*k_mY));
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (1*k_mX), y, rozmiar);
            y += 3*k_mY;
        }		//co trzeci
        y = y1+skala;
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (2*k_mX), y, rozmiar);
            y += skala;
        }			//co drugi
        //srodkowy rzad
        skala = 3*k_mY;
        y = (y1+skala);
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (3*k_mX), y, rozmiar);
            y += skala;
        }			//co trzeci zigzagiem
        y = (y1+(1*k_mY));
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (4.0*k_mX), y, rozmiar);
            y += 8*k_mY;
        }		//co osma zigzagiem
        //prawy gorny rzad
        y = y1+2*k_mY;
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (5*k_mX), y, rozmiar);
            y += skala;
        }			//co trzeci, to samo zigzagiem, co wyzej
        y = y1+(1*k_mY);
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (6*k_mX), (y), rozmiar);
            y += 4*k_mY;
            //co czwarta
        }
        y = y1+(4*k_mY);
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (7*k_mX), y, rozmiar);
            y += skalaPaloPr;
        }		//co piata
        //prawy dolny rzad
        y = y1+skala;
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (8*k_mX), y, rozmiar);
            y += 2*k_mY;
        }			//co 2
        y = y1+skalaPaloPr;
        while(y + rozmiar < y2) {
            g.addCircle(x1 + (9*k_mX), y, rozmiar);
            y += 7*k_mY;
        }			//co siodma
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternGP(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternGP(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Same bead columns as drawPatternSM, with radii 0.1 to 1.0, followed by the same ten rows of
     * small dots as drawPatternGW. All bounds use <=, so an item touching y2 is kept.
     */
    public static void drawPatternGP(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double y1L = y1 + 2*k_mY;
        double y1P = y1 + 5*k_mY;
        double krok = 6*k_mY;
        double[] size = {
                0.1 * k_r,
                0.2 * k_r,
                0.3 * k_r,
                0.4 * k_r,
                0.5 * k_r,
                0.6 * k_r,
                0.7 * k_r,
                0.8 * k_r,
                0.9 * k_r,
                1 * k_r
        };
        int j;
        // Lewa pionowa linia
        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 2.5*k_mX, y, size[j]);
            }
        }
        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 5*k_mX, y, size[j]);
            }
        }
        // Prawa pionowa linia
        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + (7.5*k_mX), y, size[j]);
            }
        }
        //male rzadki
        double rozmiar = (2.5*k_r)/10;
        //lewy gorny rzad
        double y = (y1+(1*k_mY));
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (1*k_mX), y, rozmiar);
            y += 3*k_mY;
        }		//co trzeci
        y = y1+2*k_mY;
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (2*k_mX), y, rozmiar);
            y += 2*k_mY; //co drugi
        }


        //srodkowy rzad
        y = (y1+3*k_mY);
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (3*k_mX), y, rozmiar);
            y += 3*k_mY;
        }			//co trzeci zigzagiem
        y = (y1+(1*k_mY));
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (4*k_mX), (y), rozmiar);
            y += 8*k_mY;
        }		//co osma zigzagiem
        //prawy gorny rzad
        y = y1+2*k_mY;
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (5*k_mX), y, rozmiar);
            y += 3*k_mY;
        }			//co trzeci, to samo zigzagiem, co wyzej
        y = y1+(1*k_mY);
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (6*k_mX), (y), rozmiar);
            y += 4*k_mY;
            //co czwarta
        }
        y = y1+(4*k_mY);
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (7*k_mX), y, rozmiar);
            y += 5*k_mY;
        }		//co piata
        //prawy dolny rzad
        y = y1+3*k_mY;
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (8*k_mX), (y), rozmiar);
            y += 2*k_mY;
        }			//co 2
        y = y1+5*k_mY;
        while(y + rozmiar <= y2) {
            g.addCircle(x1 + (9*k_mX), (y), rozmiar);
            y += 7*k_mY;
        }			//co siodma
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternGM(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternGM(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Three vertical lines with bead columns, using radii 0.1 to 1.0. Parameters are ordered k_mX,
     * k_mY, k_r: here k_mX sets horizontal positions and k_mY vertical spacing, as in
     * drawPatternSM.
     */
    public static void drawPatternGM(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double y1L = y1 + 2*k_mY;
        double y1P = y1 + 5*k_mY;
        double krok = k_mY * 6;

        double[] size = {
                0.1 * k_r,
                0.2 * k_r,
                0.3 * k_r,
                0.4 * k_r,
                0.5 * k_r,
                0.6 * k_r,
                0.7 * k_r,
                0.8 * k_r,
                0.9 * k_r,
                1 * k_r
        };

        int j;
        // 3 linie
        g.addPolyline2(x1+2.5*k_mX,y1,x1+2.5*k_mX,y2);
        g.addPolyline2(x1+5*k_mX,y1,x1+5*k_mX,y2);
        g.addPolyline2(x1+7.5*k_mX,y1,x1+7.5*k_mX,y2);


        // Lewa pionowa linia
        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 2.5*k_mX, y, size[j]);
            }
        }

        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 5*k_mX, y, size[j]);
            }
        }

        // Prawa pionowa linia
        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + (7.5*k_mX), y, size[j]);
            }
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternGC(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternGC(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Diagonal hatching every 5 units, plus bead columns with radii 0.1 to 1.0 on the same 5-unit
     * step. The columns are offset by half a step, 2.5 against 5, so beads alternate with the
     * hatch spacing. Parameters are ordered k_mX, k_mY, k_r.
     */
    public static void drawPatternGC(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double szerokosc = (x2 - x1);
        double wh = y1 + 5*k_mY;
        while(wh < y2 + szerokosc) {
            g.addClippedPolyline2(x1, wh, x2, wh - szerokosc, x1,x2,y1,y2);
            wh += 5*k_mY;
        }


        // Lewa pionowa linia
        double y1L = y1 + 2.5 * k_mY;
        double y1P = y1 + 5 * k_mY;
        double krok = k_mY * 5;

        double[] size = {
                0.1 * k_r,
                0.2 * k_r,
                0.3 * k_r,
                0.4 * k_r,
                0.5 * k_r,
                0.6 * k_r,
                0.7 * k_r,
                0.8 * k_r,
                0.9 * k_r,
                1 * k_r
        };

        int j;

        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 2.5*k_mX, y, size[j]);
            }
        }

        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 2*(2.5*k_mX), y, size[j]);
            }
        }

        // Prawa pionowa linia
        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 3*(2.5*k_mX), y, size[j]);
            }
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternSC(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternSC(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Same hatch-and-bead layout as drawPatternGC, but with smaller radii (0.06 to 0.6).
     */
    public static void drawPatternSC(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double szerokosc = (x2 - x1);
        double wh = y1 + 5*k_mY;
        while(wh < y2 + szerokosc) {
            g.addClippedPolyline2(x1, wh, x2, wh - szerokosc,x1,x2,y1,y2);
            wh += 5*k_mY;
        }


        double y1L = y1 + 2.5 * k_mY;
        double y1P = y1 + 5 * k_mY;
        double krok = k_mY * 5;

        double[] size = {
                0.06 * k_r,
                0.12 * k_r,
                0.18 * k_r,
                0.24 * k_r,
                0.3 * k_r,
                0.36 * k_r,
                0.42 * k_r,
                0.48 * k_r,
                0.54 * k_r,
                0.6 * k_r
        };

        int j;
        // Lewa pionowa linia
        for (double y = y1L; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 2.5*k_mX, y, size[j]);
            }
        }
        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size[9] <= y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 2*(2.5*k_mX), y, size[j]);
            }
        }
        // Prawa pionowa linia
        for (double y = y1L; y + size[9] < y2; y += krok) {
            for (j = 0; j < 10; j++) {
                g.addCircle(x1 + 3*(2.5*k_mX), y, size[j]);
            }
        }
    }


    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternSW(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternSW(g, x1, x2, y1, y2, 1, 1, 1);
    }

    /**
     * Single circles of radius 0.6*k_r in the staggered three-column layout, with no rings, lines
     * or hatching.
     */
    public static void drawPatternSW(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX, double k_mY, double k_r) {
        double y1L = y1 + 2*k_mY;
        double y1P = y1 + 5*k_mY;
        double krok = k_mY * 6;

        double size = 0.6 * k_r;

        // Lewa pionowa linia
        for (double y = y1L; y + size < y2; y += krok) {
            g.addCircle(x1 + 2.5*k_mX, y, size);
        }
        // Srodkowa pionowa linia od lewej
        for (double y = y1P; y + size < y2; y += krok) {
            g.addCircle(x1 + 5*k_mX, y, size);
        }
        // Prawa pionowa linia
        for (double y = y1L; y + size < y2; y += krok) {
            g.addCircle(x1 + (7.5*k_mX), y, size);
        }
    }

    /**
     * Convenience overload that draws at unit scale.
     */
    public static void drawPatternML(BoreholeRenderWriter g, double x1, double x2, double y1, double y2) {
        drawPatternML(g, x1, x2, y1, y2, 1);
    }

    /**
     * Three plain vertical lines at 2.5, 5 and 7.5 units. columnGap is the horizontal step here.
     */
    public static void drawPatternML(BoreholeRenderWriter g, double x1, double x2, double y1, double y2, double k_mX) {
        double columnGap = 2.5*k_mX;
        g.addPolyline2( (x1+columnGap), y1, (x1+columnGap), y2 );		// lewa
        g.addPolyline2( (x1+2*columnGap), y1, (x1+2*columnGap), y2 );	// srodkowa
        g.addPolyline2( (x1+3*columnGap), y1, (x1+3*columnGap), y2 );	// prawa
    }
}
