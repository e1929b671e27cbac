/*
 * Robolectric tests for the sample list shown by CarViewItens, the divider model, and
 * AxoAppLinearLayoutFactory used with AxoAppViewHolder. Each test builds its own objects. The list
 * test drives the activity's real layout and adapter. The divider tests call AllGroupSelector,
 * DividerBuilder and LayersBuilder directly.
 */
package com.lanvanex.br.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanex.br.AxoAppLinearLayoutFactory;
import com.lanvanex.br.AxoAppViewHolder;
import com.lanvanex.br.app.Activity.CarViewItens;
import com.lanvanex.br.app.model.AllGroupSelector;
import com.lanvanex.br.app.model.Direction;
import com.lanvanex.br.app.model.Divider;
import com.lanvanex.br.app.model.DividerBuilder;
import com.lanvanex.br.app.model.Layer;
import com.lanvanex.br.app.model.LayersBuilder;
import com.lanvanex.br.app.model.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

/** The sample list, the divider model and the library pieces. */
@RunWith(RobolectricTestRunner.class)
public class AmostraTest {

    @Test
    public void listaDeExemploMostraOsCincoItens() {
        // setup() runs create, start, resume and visible, so the RecyclerView is attached and can
        // lay out rows.
        CarViewItens tela = Robolectric.buildActivity(CarViewItens.class).setup().get();
        RecyclerView lista = (RecyclerView) tela.findViewById(R.id.categoriasRecycleView);
        StringBuilder nomes = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only rows that are currently laid out. Each
            // position is scrolled to and the main looper is idled so that row gets bound before
            // it is read.
            lista.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            nomes.append(((TextView) lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.country_name)).getText()).append(';');
        }
        // The names are joined with ';', so one comparison checks all five items and their order.
        assertEquals("United States;Canada;United Kingdom;Germany;Sweden;", nomes.toString());
    }

    @Test
    public void grupoSelecionaSoAsBordasDeFora() {
        AllGroupSelector seletor = new AllGroupSelector();
        // The middle cell of a 3x3 grid counts as selected, but the last assertion shows it gets
        // no directions.
        assertTrue(seletor.isPositionSelected(new Position(1, 1, 3, 3)));
        // Corner (0,0) of a 3x3 grid is in the first row and first column. It gets the three north
        // directions plus WEST and SOUTH_WEST, but not SOUTH, EAST or SOUTH_EAST.
        assertEquals(EnumSet.of(Direction.NORTH_WEST, Direction.NORTH, Direction.NORTH_EAST, Direction.WEST, Direction.SOUTH_WEST),
                seletor.getDirectionsByPosition(new Position(0, 0, 3, 3)));
        // Cell (1,2) is in the middle row and last column, so it gets only the three east-side
        // directions.
        assertEquals(EnumSet.of(Direction.NORTH_EAST, Direction.EAST, Direction.SOUTH_EAST),
                seletor.getDirectionsByPosition(new Position(1, 2, 3, 3)));
        assertEquals(EnumSet.noneOf(Direction.class), seletor.getDirectionsByPosition(new Position(1, 1, 3, 3)));
    }

    @Test
    public void divisorGuardaUmDesenhoPorDirecaoEApagaOsPedidos() {
        Drawable linha = new ColorDrawable(0xff000000);
        // from(linha) puts the line on the directions, and erase swaps NORTH and EAST for the
        // shared ERASER. assertSame checks object identity, not just an equal colour.
        Divider divisor = DividerBuilder.from(linha).erase(EnumSet.of(Direction.NORTH, Direction.EAST)).build();
        assertSame(linha, divisor.getSublayer(Direction.SOUTH).getDrawable());
        assertSame(Divider.ERASER, divisor.getSublayer(Direction.NORTH).getDrawable());
        assertSame(Divider.ERASER, divisor.getSublayer(Direction.EAST).getDrawable());
        // get() followed by a single with(linha, WEST) leaves EAST unset, so getSublayer returns
        // null. fromEmpty() instead fills the directions with ERASER, as the next line shows.
        assertNull(DividerBuilder.get().with(linha, Direction.WEST).build().getSublayer(Direction.EAST));
        assertSame(Divider.ERASER, DividerBuilder.fromEmpty().build().getSublayer(Direction.SOUTH_WEST).getDrawable());

        Layer camada = new Layer(new AllGroupSelector(), divisor);
        // LayersBuilder keeps duplicates: the same layer added twice gives a list of size 2.
        assertEquals(2, LayersBuilder.with(camada).add(camada).build().size());
    }

    @Test
    public void fabricaCriaUmLayoutNovoACadaPedidoEOHolderUsaAViewDoInterno() {
        AxoAppLinearLayoutFactory fabrica = new AxoAppLinearLayoutFactory(RuntimeEnvironment.getApplication());
        LinearLayout primeiro = fabrica.createObject();
        // Each createObject call returns a new layout, never a cached one.
        assertNotSame(primeiro, fabrica.createObject());
        assertSame(RuntimeEnvironment.getApplication(), primeiro.getContext());

        AxoAppViewHolder<RecyclerView.ViewHolder> interno = new AxoAppViewHolder<>(primeiro);
        // Wrapping a holder in another AxoAppViewHolder gives the outer one the inner holder's
        // itemView, which is the same LinearLayout instance.
        assertSame(primeiro, new AxoAppViewHolder<>(interno).itemView);
    }
}
