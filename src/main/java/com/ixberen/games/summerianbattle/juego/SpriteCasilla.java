/*
 * Represents a board square that keeps the list of tokens standing on it, decides from its tipo
 * whether a token may enter, and lays those tokens out inside its bounds. A touch released on an
 * active square moves a token here through casillaPulsada, but only when the Tablero two levels up
 * has a selected token. casillaPulsada adds the token to the list and has it leave its old square
 * through SpriteFicha.liberarCasilla. On a TIPO_COMER square it also captures the earlier
 * occupant. Tokens leave through borrarFicha, which runs the layout again. In tutorial mode a
 * touch only reports the step to the Tablero.
 */
package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.summerianbattle.controladores.ControlJuego;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteCasilla extends Sprite {
    // =========================================================== CONSTANTES
    public static final short PERSONAL1 = 0;
    public static final short PERSONAL2 = 1;
    public static final short SEGURO = 2;
    public static final short COMER1 = 3;
    public static final short COMER2 = 4;
    public static final short COMER3 = 5;
    public static final short COMER4 = 6;
    public static final short CAMBIO = 7;
    public static final short COMUN1 = 8;
    public static final short COMUN2 = 9;
    public static final short SALIDA = 10;

    /**
     * Values for tipo. permiteFicha treats TIPO_CAMBIO and any other value like TIPO_COMUN,
     * letting every token in.
     */
    public static final short TIPO_COMER = 0;
    public static final short TIPO_COMUN = 1;
    public static final short TIPO_CAMBIO = 2;
    public static final short TIPO_SALIDA = 3;

    // =========================================================== CAMPOS
    private short tipo;
    private short idCasilla;
    private boolean activa;
    /**
     * When true, a touch never moves a token and only reports to the Tablero. The tutorial methods
     * set and clear it together with activa.
     */
    private boolean estamosTutorial = false;

    /**
     * Tokens are kept in arrival order, and index 0 is the earliest occupant. hayFichaRival,
     * puedeMoverFicha and the capture in casillaPulsada all read that first entry.
     */
    private ArrayList<SpriteFicha> fichas = new ArrayList<>();

    // =========================================================== METODOS Y FUNCIONES
    public SpriteCasilla(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, short id, short tipo) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        idCasilla = id;
        this.tipo = tipo;
        activa = false;
    }

    /**
     * Only answers the question and changes no state: a TIPO_SALIDA square admits a token only
     * while empty, and a TIPO_COMER square defers to puedeMoverFicha.
     */
    public boolean permiteFicha(short idJugador, boolean esCara) {
        boolean respuesta;
        switch (tipo) {
            case SpriteCasilla.TIPO_COMER:
                respuesta = puedeMoverFicha(idJugador, esCara);
                break;
            case SpriteCasilla.TIPO_COMUN:
                respuesta = true;
                break;
            case SpriteCasilla.TIPO_SALIDA:
                if (!estoyVacia()) {
                    respuesta = false;    //Si no esta vacia es false, porque no puede entrar.
                } else {
                    respuesta = true;
                }
                break;
            default:
                respuesta = true;
                break;
        }
        return respuesta;
    }

    private boolean estoyVacia() {
        return fichas.isEmpty();
    }

    /**
     * Only the first token is compared. An own token blocks entry, while a rival's allows it only
     * when both show the same face. For example, player 2 face up may land on player 1 face up but
     * not on player 1 face down.
     */
    private boolean puedeMoverFicha(short idJugador, boolean esCara) {
        if (estoyVacia()) {
            return true;
        } else {
            //Si la idJugador es la misma
            if (fichas.get(0).getIdJugador() == idJugador) {
                return false;
            } else {
                //Si la idJugador no es la misma, tienen que estar cara y cara o cruz y cruz
                return fichas.get(0).isCara() == esCara;
            }
        }
    }

    public short getTipo() {
        return tipo;
    }

    public boolean isActiva() {
        return activa;
    }

    public void setActiva(boolean activa) {
        this.activa = activa;
    }

    /**
     * Called from the token's liberarCasilla when it moves away or is captured, so the remaining
     * tokens are laid out again at once.
     */
    public void borrarFicha(SpriteFicha ficha) {
        fichas.remove(ficha);
        colocarFichas();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The Tablero is reached as the grandparent, so the square must sit two levels below one.
        // In tutorial mode false is returned, leaving the event unconsumed.
        if (pSceneTouchEvent.isActionUp() && activa) {    //Controlamos que pulsen sobre la casilla y si hay una ficha preparada.
            if (estamosTutorial) {
                ((Tablero) this.getParent().getParent()).accionJugadorHecha();
            } else {
                if (((Tablero) this.getParent().getParent()).getFichaSeleccionada() != null) {
                    casillaPulsada();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects the Tablero to hold a selected token, as onAreaTouched checks before calling; the
     * log line reads it straight away.
     */
    public void casillaPulsada() {
        Tablero escena = (Tablero) getParent().getParent();
        SpriteFicha fichaSel = escena.getFichaSeleccionada();

        ControlJuego.getInstance().grabarLog(fichaSel.toString());

        // The token joins this list before liberarCasilla, so the old square's borrarFicha only
        // edits its own list. A token coming from another square goes through the Tablero's
        // hacerRecorridoFicha instead of colocarFichas.
        fichas.add(fichaSel);
        if(fichaSel.getCasilla() != null)
            escena.hacerRecorridoFicha();
        else
            colocarFichas();

        fichaSel.liberarCasilla(this);

        // permiteFicha only lets a rival onto a single token with a matching face, so two tokens
        // here mean the first was landed on. comida removes that token through liberarCasilla and
        // borrarFicha, leaving the newcomer alone.
        if(tipo == TIPO_COMER && fichas.size() == 2) {
            fichas.get(0).comida();
        }

        escena.setAcabarTurno(); //Devuelve el control al padre para que este se desactive
    }

    /*
    1 -> idJugador1 cara
    2 -> idJugador1 cruz
    4 -> idJugador2 cara
    8 -> idJugador2 cruz
     */
    public void colocarFichas() {
        if(fichas.isEmpty()) {

        } else if(fichas.size() == 1) {
            fichas.get(0).hacerGrande();
            fichas.get(0).setPosition(getX(), getY());
        } else {
            // Each token sets one bit for its player and face, as in the table above, and any
            // player other than 1 counts as player 2. For example, player 1 face up plus player 2
            // face down gives 1|8 = 9.
            int cuadrantes = 0;
            for(SpriteFicha f : fichas) {
                if(f.getIdJugador() == 1) {
                    if(f.isCara()) {
                        cuadrantes |= 1;
                    } else {
                        cuadrantes |= 2;
                    }
                } else {
                    if(f.isCara()) {
                        cuadrantes |= 4;
                    } else {
                        cuadrantes |= 8;
                    }
                }
            }

            boolean cuatroCuadrantes = true;    //Si cuatroCuadrantes, entonces las fichas estan en cuadrantes diferentes
            boolean soloUnTipo = false;         //uno solo

            // One bit means every token is of one kind, so they stack full size at the centre.
            // Exactly two bits means two kinds sharing two spots, and three or four bits keep one
            // spot per kind.
            if(cuadrantes == 1 || cuadrantes == 2 || cuadrantes == 4 || cuadrantes == 8) {
                soloUnTipo = true;
            } else if(cuadrantes == 3 || cuadrantes == 5 || cuadrantes == 6 ||
                        cuadrantes == 9 || cuadrantes == 10 || cuadrantes == 12) {
                cuatroCuadrantes = false;
            }

            //-1 indica que aun no se ha colocado ninguna ficha
            int valorPrimerTipoFicha = -1;

            //Colocar las fichas
            float cuarto = getWidth()/4f;
            // Spots sit a quarter of the width off the centre on both axes. For a width of 80,
            // cuarto is 20, so player 1 face up goes to (x - 20, y + 20).
            float[] PSI = {getX() - cuarto, getY() + cuarto};
            float[] PSD = {getX() + cuarto, getY() + cuarto};
            float[] PII = {getX() - cuarto, getY() - cuarto};
            float[] PID = {getX() + cuarto, getY() - cuarto};
            float[] PC = {getX(), getY()};

            short contador = 0;
            for(SpriteFicha f : fichas) {
                if(soloUnTipo) {
                    f.hacerGrande();
                    moverLasFichasDeLaCasilla(f,PC[0],PC[1], contador);
                } else {
                    f.hacerPequeña();
                    if(cuatroCuadrantes) {
                        if (f.getIdJugador() == 1) {
                            if (f.isCara()) {
                                moverLasFichasDeLaCasilla(f,PSI[0],PSI[1], contador);
                            } else {
                                moverLasFichasDeLaCasilla(f,PII[0],PII[1], contador);
                            }
                        } else {
                            if (f.isCara()) {
                                moverLasFichasDeLaCasilla(f,PSD[0],PSD[1], contador);
                            } else {
                                moverLasFichasDeLaCasilla(f,PID[0],PID[1], contador);
                            }
                        }
                    } else {
                        // The kind code runs 0 to 3, adding 1 for player 1 and 2 for face up. The
                        // first token's kind takes (x + cuarto, y + cuarto) and later tokens of
                        // that kind join it. The other kind goes to (x - cuarto, y - cuarto).
                        int valorDosCuadrantes = 0;
                        if(f.getIdJugador() == 1) {
                            valorDosCuadrantes++;
                        }
                        if(f.isCara()) {
                            valorDosCuadrantes += 2;
                        }

                        if(valorPrimerTipoFicha == -1) {
                            moverLasFichasDeLaCasilla(f, PSD[0], PSD[1], contador);
                            valorPrimerTipoFicha = valorDosCuadrantes;
                        } else {
                            if (valorPrimerTipoFicha != valorDosCuadrantes)
                                moverLasFichasDeLaCasilla(f, PII[0], PII[1], contador);
                            else
                                moverLasFichasDeLaCasilla(f, PSD[0], PSD[1], contador);
                        }
                    }
                }
                // contador counts over the whole list, not per spot, so each token is shifted 2.5
                // in x and 1.25 in y per list position. The third token ends up (5, 2.5) off its
                // spot.
                contador++;
            }

        }
    }


    private void moverLasFichasDeLaCasilla(SpriteFicha f, float x, float y, short contador) {
        f.setPosition(x + 2.5f*contador, y + 1.25f*contador);
    }

    /**
     * Checks only the first token, so on a square holding both players the answer depends on who
     * arrived first.
     */
    public boolean hayFichaRival(short idJugador){
        if(!estoyVacia()){
            return (fichas.get(0).getIdJugador() != idJugador);
        }else{
            return false; //Esta vacía
        }
    }

    public short getIdCasilla() {
        return idCasilla;
    }

    /**
     * Unlike casillaPulsada, this leaves the token's own casilla reference unchanged.
     */
    public void establecerFicha(SpriteFicha ficha) {
        fichas.add(ficha);
        colocarFichas();
    }

    /**
     * Makes any touch on this square count as the tutorial step, whether or not a token is
     * selected.
     */
    public void activarParaTutorial() {
        estamosTutorial = true;
        activa = true;
    }

    public void desactivarParaTutorial() {
        estamosTutorial = false;
        activa = false;
    }
}
